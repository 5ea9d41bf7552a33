package usa.phone.numbers.temporary.numbers;

/** One row of a message list: the sender (country_name) and the message text (flag). */
public class ModelCountryNumbers {
    private String country_name;
    private String flag;

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
