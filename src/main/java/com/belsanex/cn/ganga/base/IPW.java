package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;

/**
 * A growable byte output.
 */
public class IPW extends ByteArrayOutputStream {
}
