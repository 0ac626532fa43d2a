package com.u1city.androidframe.common.file;

/**
 * Stand-in for the maker's file request: a kind of file (a folder of its own) and a name.
 */
public class FileConfig {
    private int type;
    private String fileName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
