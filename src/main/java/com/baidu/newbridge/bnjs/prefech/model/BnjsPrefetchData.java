/*
 * Empty class that declares no fields or methods.
 */
package com.baidu.newbridge.bnjs.prefech.model;

public class BnjsPrefetchData {
}
