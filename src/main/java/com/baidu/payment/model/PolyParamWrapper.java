/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.baidu.payment.model;

public class PolyParamWrapper {
}
