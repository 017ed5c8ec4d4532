package app.location;

/** What a row of the location detail list does when tapped: navigate there, call, send an email or open the website. */
public enum CellAction {
    CELL_NAVIGATION,
    CELL_CALL,
    CELL_EMAIL,
    CELL_WEBSITE
}
