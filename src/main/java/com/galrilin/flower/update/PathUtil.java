package com.galrilin.flower.update;

/**
 * 图片选择结果转为文件的绝对路径（去掉 "file://" 前缀）
 */
public class PathUtil {

    private static final String FILE_SCHEME = "file://";

    public static String resolve(String path) {
        return path.startsWith(FILE_SCHEME) ? path.substring(FILE_SCHEME.length()) : path;
    }
}
