package app.zalletix.a16010.model.javabean.scan;

/**
 * The catering statistics' reply (read by no screen).
 */
public class StatisticsBean {
}
