package com.baidu.newbridge.utils.device;

public class RomUtil {
}
