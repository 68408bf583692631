package app.auth.task;

/**
 * How the protocol links of the auth page show: the page titles of up to three protocols and
 * whether the links are underlined.
 */
public class ProtocolConfig {
    public String[] protocolNames;
    public boolean underline;
}
