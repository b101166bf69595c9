package com.lanlanix.entity;

import java.io.Serializable;

/**
 * Where a picture goes in the picture storage: bucket, key and sizes.
 */
public class PhotoBucket implements Serializable {

    private String bucket;
    private String key;
    private String size;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
