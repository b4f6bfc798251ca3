// Stand-in for com.criteo.publisher.CriteoInitException (Criteo Publisher SDK).
package com.criteo.publisher;

public class CriteoInitException extends Exception {
    public CriteoInitException(String message) {
        super(message);
    }
}
