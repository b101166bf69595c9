package com.lanlanix.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

/**
 * The circle join requests kept in the user database, cleared from the circle request settings.
 */
@Table(name = "TCIRCLEREQUEST")
public class TCircleRequest extends AbstractUserEntity<TCircleRequest> {

    @Id(column = "dbId")
    private int dbId;

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    /**
     * Deletes every stored request. Database errors go to the caller.
     */
    public void deleteAllRequest() throws DbException {
        userdb.deleteAll(TCircleRequest.class);
    }
}
