package noice.app.modules.coins.model;

/**
 * One row of a user's coin history: its type (TOP_UP, REWARD, PURCHASE...), status (COMPLETED,
 * PENDING, FAILED, CANCELLED), signed amount and a description.
 */
public class CoinTransactionHistory {
    private String type;
    private String status;
    private Integer amount;
    private Meta meta;

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public Integer getAmount() {
        return amount;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
