package com.lanlanix.entity;

/**
 * Kind of picture being uploaded. Face pictures (portraits) go to the face bucket under "face/";
 * callers pass null for every other picture.
 */
public enum PhotoType {
    Face
}
