/*
 * Three download stages, from downloading through installing to finished.
 */
package app.wisp.model;

public enum DownloadPhase {
	DPDownloading,
    DPInstalling,
    DPFinished
};
