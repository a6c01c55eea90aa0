/*
 * Empty abstract base class that several coder classes here extend.
 */
package com.baidu.crm.utils.coder;

public abstract class Coder {
}
