/*
 * Abstract subtype of Coder that declares no members of its own.
 */
package com.baidu.crm.utils.coder;

public abstract class CertificateCoder extends Coder {
}
