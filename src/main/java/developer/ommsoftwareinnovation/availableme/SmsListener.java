/*
 * Callback contract for handing the text of a received message to a listener.
 */
package developer.ommsoftwareinnovation.availableme;

public interface SmsListener {

    public void messageReceived(String messageText);
}
