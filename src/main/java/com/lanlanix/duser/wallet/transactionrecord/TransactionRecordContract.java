/*
 * MVP contract for the transaction list. The presenter side adds nothing to BasePresenter, and the
 * view receives a page of records with its replace-or-append flag, or an error.
 */
package com.lanlanix.duser.wallet.transactionrecord;

import com.lanlanix.comm.BasePresenter;
import com.lanlanix.comm.BaseView;
import com.lanlanix.duser.wallet.entity.TransactionEntity;

import java.util.List;

public interface TransactionRecordContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<TransactionRecordContract.Presenter> {
        /**
         * isNew true means the records replace the list, and false means they are appended to it.
         */
        void showTransactionRecord(boolean isNew,List<TransactionEntity> records);

        void onError();
    }
}
