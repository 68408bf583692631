package app.download.db;

public interface EmptyMarker {
}
