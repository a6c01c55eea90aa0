/*
 * Declares a class that implements IVerifyRule and adds no members of its own.
 */
package com.baidu.crm.utils.observe;

public class EmptyVerityRule implements IVerifyRule {
}
