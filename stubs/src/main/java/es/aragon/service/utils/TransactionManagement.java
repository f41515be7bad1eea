// Stand-in for a helper library: checks that a Spring transaction is really active.
package es.aragon.service.utils;

import org.springframework.transaction.support.TransactionSynchronizationManager;

public final class TransactionManagement {

    private TransactionManagement() {
    }

    public static void assertTransactionIsActive() {
        if (!TransactionSynchronizationManager.isActualTransactionActive()) {
            throw new IllegalStateException("No transaction is active");
        }
    }
}
