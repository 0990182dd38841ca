/*
 * Plain holder for an id, a display name and a download link, read by Constants' lookup methods.
 */
package com.soltalia.xg.shudu.mi;

public class LoadApkObj {
    // name是显示的名称，link是下载链接
    public String id;
    public String name;
    public String link;
}
