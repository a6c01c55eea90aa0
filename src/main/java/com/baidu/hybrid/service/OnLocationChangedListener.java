/*
 * Empty class with no fields or methods.
 */
package com.baidu.hybrid.service;

public class OnLocationChangedListener {
}
