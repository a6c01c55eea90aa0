// Stand-in for the pyramid IoC runtime's exception for a service that cannot be made (outside SDK).
package com.baidu.pyramid.runtime.service;

public class ServiceNotFoundException extends Exception {
    public ServiceNotFoundException(String message) {
        super(message);
    }
}
