package utils;

/**
 * Controller keeps one; nothing reads it, so it holds nothing.
 */
public class AppState {
}
