/*
 * Holds the user's authentication state as a single list of CeriItemEntity certificates. The class
 * has no logic around that list.
 */
package com.lanlanix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's authentication state: the certificates under certListOut.
 */
public class AuthencitionEntity implements Serializable {

    private List<CeriItemEntity> certListOut;

    public List<CeriItemEntity> getCertListOut() {
        return certListOut;
    }

    public void setCertListOut(List<CeriItemEntity> certListOut) {
        this.certListOut = certListOut;
    }
}
