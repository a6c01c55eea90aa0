/*
 * Empty request body for the study-center red-dot query; it carries no fields.
 */
package com.baidu.newbridge.study.request;

import com.baidu.newbridge.utils.KeepAttr;

public class StudyCenterParam implements KeepAttr {
}
