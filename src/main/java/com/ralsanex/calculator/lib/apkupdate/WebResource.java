/*
 * Describes one download: the source url, the target directory path and fileName, plus an optional
 * tag and length.
 */
package com.ralsanex.calculator.lib.apkupdate;

import java.io.Serializable;

public class WebResource implements Serializable {
    private static final long serialVersionUID = 1L;
    public String path;
    public String fileName;
    public String url;
    public Object tag = null;
    public long length;
}
