package usa.phone.numbers.temporary.numbers;

/** One row of a message list: the sender and the message text. */
public class ModelCountryNumbers {
    private String sender;
    private String message;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
