package q7;

/**
 * One stored push message. As a query for QueryBuilder.buildSelect, a null field matches any value.
 */
public class NotificationQuery {
    public String title;
    public String message;
    public String download;
    /** "0" while unread, "1" once shown in the notifications list. */
    public String read;
}
