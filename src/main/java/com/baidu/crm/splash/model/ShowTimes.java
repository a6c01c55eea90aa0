/*
 * Empty model class with no fields or methods.
 */
package com.baidu.crm.splash.model;

public class ShowTimes {
}
