/*
 * One counted event for upload; -1 and null mark fields that StatisticsPayload leaves out of the
 * JSON.
 */
package unnamed;

final class StatisticsEvent {
  public int eventId;
  public String waresId = null;
  public int chargePoint = -1;
  public String eventInfo = null;
  public int count;
}
