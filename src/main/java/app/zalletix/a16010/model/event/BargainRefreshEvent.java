package app.zalletix.a16010.model.event;

/**
 * Asks the campaign lists of the screen that posts it (sticky) to load their first page again.
 */
public class BargainRefreshEvent {
}
