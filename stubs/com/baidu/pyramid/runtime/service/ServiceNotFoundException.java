// Stand-in for com.baidu.pyramid.runtime.service.ServiceNotFoundException (the pyramid service runtime, not in the tree): only the members the tree uses.
package com.baidu.pyramid.runtime.service;

public class ServiceNotFoundException extends RuntimeException {
    public ServiceNotFoundException(String message) {
        super(message);
    }
}
