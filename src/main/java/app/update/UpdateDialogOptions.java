package app.update;

/**
 * Extra options of the update dialog (none are used: the dialog is set up through its fields).
 */
public class UpdateDialogOptions {
}
