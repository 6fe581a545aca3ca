package com.zaldalin.fac.settings.datasets.model;

/**
 * One row of the dataset details list: a header, a text detail or a size.
 */
public class DatasetDetailRow {

    public enum Type {
        HEADER,
        DETAIL_LONG,
        DETAIL_STRING
    }

    private final Type type;
    private final String title;
    private final String detail;
    private final long size;

    public DatasetDetailRow(String title) {
        this(Type.HEADER, title, null, 0);
    }

    public DatasetDetailRow(String title, String detail) {
        this(Type.DETAIL_STRING, title, detail, 0);
    }

    public DatasetDetailRow(String title, long size) {
        this(Type.DETAIL_LONG, title, null, size);
    }

    private DatasetDetailRow(Type type, String title, String detail, long size) {
        this.type = type;
        this.title = title;
        this.detail = detail;
        this.size = size;
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public long getSize() {
        return size;
    }
}
