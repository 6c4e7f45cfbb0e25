package com.garlelio.two;

public class PlatformTransactionCounter {

    private static int _nextTransactionId = 0;

    /**
     * Get next available transaction id.
     *
     * return An integer transaction identifier to match the caller and callback asynchronous calls.
     */
    public static int nextTransactionId() {
        // Post-increment: the first call returns 0, the next returns 1, and so on.
        return _nextTransactionId++;
    }
}
