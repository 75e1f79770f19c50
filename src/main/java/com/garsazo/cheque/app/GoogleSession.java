package com.garsazo.cheque.app;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.extensions.java6.auth.oauth2.AuthorizationCodeInstalledApp;
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.store.FileDataStoreFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.garsazo.cheque.report.WorkspaceConfig;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.Messages;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This class allows to communicate with google drive api v3. It provides a
 * method for authorizing a Google application. It provides a Google drive
 * service to upload files in Google Drive.
 */
public class GoogleSession {

	/**
	 * Token path name.
	 */
	private static String tokenPath = "";

	/**
	 * Json factory.
	 */
	private static final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();

	/**
	 * Scopes that defines the allowed services.
	 */
	private static final List scopes = Collections.singletonList("https://www.googleapis.com/auth/drive.appdata");

	/**
	 * Drive object.
	 */
	private Drive drive;

	/**
	 * Messages.
	 */
	Messages messages;

	/**
	 * Constructor.
	 * 
	 * @param userMessage The messages object.
	 */
	GoogleSession(Messages userMessage) {

		this.messages = userMessage;

		// The default workspace uses the localized name from messages, not
		// WorkspaceConfig.defaultName.
		String workspaceName = this.messages.getString2("workspaceFrame.default");
		if (!MainLauncher.workspace.getCurrentName().equals(WorkspaceConfig.defaultName)) {
			workspaceName = MainLauncher.workspace.getCurrentName();
		}

		// Tokens are kept per workspace, e.g. workspace "Shop" gives ".chequesystem/Shop/tokens"
		// under the user home. The field is static, so the latest constructed session decides the
		// path the static methods use.
		GoogleSession.tokenPath = "." + "ChequeSystem".toLowerCase() + "/" + workspaceName + "/tokens";

	}

	/**
	 * Authorizes the application and builds the Drive service.
	 * 
	 * @throws AppException If the authorization fails.
	 */
	public final void authorize() throws AppException {
		// Stored tokens are reused when present; otherwise the user is sent through the browser
		// consent flow.
		try {

			// Build flow and trigger user authorization request.
			NetHttpTransport HTTP_TRANSPORT = GoogleNetHttpTransport.newTrustedTransport();
			JsonFactory JSON_FACTORY = GoogleSession.jsonFactory;
			InputStream in = GoogleSession.class.getResourceAsStream("/credentials.json");
			if (in == null) {
				// A missing client-secrets resource on the classpath falls into the same catch as
				// any other failure.
				throw new FileNotFoundException("Resource not found: /credentials.json");
			}
			GoogleClientSecrets clientSecrets = GoogleClientSecrets.load(GoogleSession.jsonFactory,
					new InputStreamReader(in));
			GoogleAuthorizationCodeFlow flow = new GoogleAuthorizationCodeFlow.Builder(HTTP_TRANSPORT, JSON_FACTORY,
					clientSecrets, GoogleSession.scopes)
					.setDataStoreFactory(new FileDataStoreFactory(new java.io.File(System.getProperty("user.home"),
							GoogleSession.tokenPath)))
					.setAccessType("offline").build();
			// The browser redirect is received on local port 8888, so that port must be free while
			// authorizing.
			LocalServerReceiver receiver = new LocalServerReceiver.Builder().setPort(8888).build();
			Credential credential = new AuthorizationCodeInstalledApp(flow, receiver).authorize("user");

			// Every Drive request passes through TimeoutRequestInitializer, which applies the
			// credential and then the longer timeouts.
			this.drive = new Drive.Builder(HTTP_TRANSPORT, JSON_FACTORY,
					new TimeoutRequestInitializer(credential)).setApplicationName("ChequeSystem").build();

		} catch (IOException | GeneralSecurityException e) {
			// Tokens are cleared on any failure, so the next attempt starts a fresh consent
			// instead of reusing them.
			GoogleSession.clearStoredCredentials();
			throw new AppException("Authorization Fails");
		}

	}

	/**
	 * Check if the user has already authorized: file credential dir exists and is
	 * not empty.
	 * 
	 * @return true if user has credentials.
	 */
	public static boolean hasStoredCredentials() {

		java.io.File file = new java.io.File(System.getProperty("user.home"), GoogleSession.tokenPath);
		// An existing but empty token directory counts as not authorized.
		if (file.exists() && !ChequeBook.isEmptyDirectory(file)) {
			return true;
		}

		return false;

	}

	/**
	 * Downloads a file from Google Drive.
	 * 
	 * @param fileId           The file id.
	 * @param fileDownloadable The local destination file.
	 */
	public final void downloadFile(String fileId, java.io.File fileDownloadable) {

		// The stream is closed in finally whether or not the transfer succeeded.
		FileOutputStream fileOutputStream = null;
		try {

			fileOutputStream = new FileOutputStream(fileDownloadable);
			this.drive.files().get(fileId).executeMediaAndDownloadTo(fileOutputStream);

		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Uploads a file to google drive by using the resumable strategy.
	 * 
	 * @param file         The local file to be transferred to google drive.
	 * @param googleFileId The final file name.
	 */
	public final void uploadFile(java.io.File file, String googleFileId) {
		try {

			com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
			fileMetadata.setName(googleFileId);
			// The appDataFolder parent keeps backups in the space the drive.appdata scope allows,
			// the same space listFiles and isAccessible search.
			fileMetadata.setParents(Collections.singletonList("appDataFolder"));

			InputStreamContent mediaContent = new InputStreamContent(null,
					new BufferedInputStream(new FileInputStream(file)));
			// A known length lets getProgress compute the percentage shown by
			// UploadProgressListener.
			mediaContent.setLength(file.length());

			var request = this.drive.files().create(fileMetadata, mediaContent).setFields("id");

			var uploader = request.getMediaHttpUploader();
			// Sends 256 KB chunks, so progress is reported after each chunk.
			uploader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE);
			uploader.setProgressListener(new UploadProgressListener(this));
			// Turning off direct upload makes the uploader use the resumable protocol.
			uploader.setDirectUploadEnabled(false);

			uploader.upload(new GenericUrl("https://www.googleapis.com/upload/drive/v3/files?uploadType=multipart"));

		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

	}

	/**
	 * Returns the list of backup files stored in the appData folder.
	 * 
	 * @return The list of backup files stored in the appData folder.
	 */
	public final ArrayList listFiles() {

		ArrayList fileList = new ArrayList();

		try {

			// Newest first, so entry 0 is the most recently modified backup.
			FileList result = drive.files().list().setSpaces("appDataFolder").setFields("nextPageToken, files(id, name, size)")
					.setOrderBy("modifiedTime desc").execute();
			List files = result.getFiles();
			Iterator iterator = files.iterator();
			while (iterator.hasNext()) {
				fileList.add(new DriveFileEntry((com.google.api.services.drive.model.File) iterator.next()));
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// On an I/O error the list is returned empty.
		return fileList;

	}

	/**
	 * Checks if credentials are Still accessible.
	 * 
	 * @return true if credentials are still accessible, false otherwise.
	 */
	public final boolean isAccessible() {

		try {

			// One page holding only ids keeps this probe small; any IOException, including a
			// revoked token, yields false.
			FileList result = this.drive.files().list().setSpaces("appDataFolder").setPageSize(1)
					.setFields("nextPageToken, files(id)").execute();
			result.getFiles();

			return true;

		} catch (IOException e) {
			return false;
		}

	}

	/**
	 * Deletes a file.
	 * 
	 * @param fileId The file id.
	 */
	public final void deleteFile(String fileId) {
		try {

			drive.files().delete(fileId).execute();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears saved credentials.
	 */
	public static void clearStoredCredentials() {

		// Removes the token directory for the current tokenPath, which the latest constructor set.
		java.io.File file = new java.io.File(System.getProperty("user.home"), GoogleSession.tokenPath);

		ChequeBook.deleteDirectory(file);

	}
}
