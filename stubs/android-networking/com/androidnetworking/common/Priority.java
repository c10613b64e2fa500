// Stand-in for Fast Android Networking's request priority: the one level this app asks for.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
