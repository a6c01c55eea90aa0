/*
 * Declares an interface with no methods, which EmptyVerityRule implements.
 */
package com.baidu.crm.utils.observe;

public interface IVerifyRule {
}
