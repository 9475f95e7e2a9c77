/*
 * Wraps one value tagged as success or failure, created only through the two static factories
 * because the constructor is private. Callers may chain print, println and map any number of
 * times, and each returns the same task. They then finish with one of the complete overloads.
 * Every method checks the shared completed flag, so once a complete call sets it, any further call
 * throws TaskException.
 */
package com.melrivan.logging.util;

import java.util.function.Consumer;

public class Task<T> {
    private enum Type {
        SUCCESS,
        FAILURE
    }

    private final Type type;
    private boolean completed = false;
    private final T value;

    public static class TaskException extends RuntimeException {
        public TaskException() {super("Task has already been completed");}
    }

    private Task(Type type, T value) {
        this.type = type;
        this.value = value;
    }

    public static <E> Task<E> SUCCESS(E value) {
        return new Task<>(Type.SUCCESS, value);
    }

    public static <E> Task<E> FAILURE(E value) {
        return new Task<>(Type.FAILURE, value);
    }

    public Task<T> print() {
        if (completed) throw new TaskException();
        System.out.print(value);
        return this;
    }

    public Task<T> println() {
        if (completed) throw new TaskException();
        System.out.println(value);
        return this;
    }

    public T complete() {
        if (completed) throw new TaskException();
        completed = true;
        return value;
    }

    /**
     * The consumer's result is ignored and value is final, so map cannot change what complete
     * later returns.
     */
    public Task<T> map(Consumer<T> map) {
        if (completed) throw new TaskException();
        map.accept(value);
        return this;
    }

    /**
     * A failure task skips the consumer but is still marked completed and still returns its value.
     */
    public T complete(Consumer<T> success) {
        if (completed) throw new TaskException();
        if (type == Type.SUCCESS) {
            success.accept(value);
        }
        completed = true;
        return value;
    }

    /**
     * Only one consumer runs, chosen by type. Completed is set after it runs, so if the consumer
     * throws, the task stays usable.
     */
    public T complete(Consumer<T> success, Consumer<T> failure) {
        if (completed) throw new TaskException();
        if (type == Type.SUCCESS) {
            success.accept(value);
        } else {
            failure.accept(value);
        }
        completed = true;
        return value;
    }
}
