/*
 * Declares a generic interface with type parameter T and no methods.
 */
package com.baidu.crm.utils.observe;

public interface IObserveable<T> {
}
