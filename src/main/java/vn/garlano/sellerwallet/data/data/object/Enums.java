package vn.garlano.sellerwallet.data.data.object;

/**
 * The wallet's fixed codes. Each constant's name is the code the wallet API reads and writes, so
 * toString() and valueOf() go both ways; getValue() gives the same code for the filter types.
 */
public class Enums {

    /** The escrow packets: 10, 50 and 100 (deposit codes). */
    public enum EscrowsMode {
        DEPOSIT010, DEPOSIT050, DEPOSIT100
    }

    /** The escrow contract's documents that open in the web view. */
    public enum LinkEscrow {
        CONTRACT_ANNEX, COOPERATION_ANNEX, REPORT_ANNEX, REPORT_CONTRACT
    }

    /** What an OTP is issued for. */
    public enum OtpType {
        UPDATE_WALLET_OTP, VERIFY_CHANGE_OTP_PHONE, CREATE_ESCROW_OTP, DELETE_ESCROW_OTP, CONFIRM_OTHER
    }

    /** The escrow status of an escrow transaction. */
    public enum TransactionEscrowFilterType {
        ACTIVE, NONE, PENDING;

        public String getValue() {
            return name();
        }
    }

    /** The escrow filter's choices. */
    public enum TransactionEscrowType {
        ESCROW, UNESCROWED, PROCESSING;

        public String getValue() {
            return name();
        }
    }

    /** What the OTP dialog confirms. */
    public enum TransactionMode {
        TOPUP, WITHDRAW, ESCROWS
    }

    public enum TransactionStatus {
        NEW, PENDING, PROCESSING, COMPLETED, FAILED, FAILED_FROM_PARTNER
    }

    public enum TransactionType {
        TOPUP, WITHDRAW, TRANSFER, REFUND, COLLECT_FUND, ESCROW, UNESCROWED, HOLD, UNHOLD,
        PAID_ONLINE, TOPUP_COD, WITHDRAW_COD, REPAYMENT
    }

    public enum WalletStatus {
        ACTIVE, UNVERIFIED, UNLINK, LOCK_BY_OPERATOR, LOCK_BY_SYSTEM, LOCK_BY_SELLER
    }
}
