// Stand-in for Fast Android Networking's error: what made a request fail, as its cause.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
