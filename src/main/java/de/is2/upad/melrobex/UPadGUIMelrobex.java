/*
 * Loads pad-model-specific sign and standby images from the classpath, then drives what a
 * signature pad shows: the standby logo, a pairing code, an error text, and a signing screen with
 * three touch hotspots above a signing rectangle. loadImages must run before displayLogo,
 * setStandbyImage and the initGUI methods, because these read the signScreen and standbyScreen
 * images it fills. Sigma pads redraw through the background buffer on each call. Other models keep
 * their images in permanent pad memory, whose handles stay in fields across calls. Text is drawn
 * into images by processString2Image, and checkinfostring splits it into lines for that method.
 */
package de.is2.upad.melrobex;

import de.is2.upad.iface.UPadException;
import de.is2.upad.logging.Log;
import de.melrobex.stpad.api.ImageMemory;
import de.melrobex.stpad.api.SigPadApi;
import de.melrobex.stpad.api.SigPadRectangle;
import de.melrobex.stpad.api.exceptions.STPadException;
import de.melrobex.stpad.api.exceptions.SigPadException;
import de.melrobex.stpad.enums.SigPadAlign;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.springframework.context.annotation.Scope;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class UPadGUIMelrobex {

	protected BufferedImage signScreen;
	protected BufferedImage standbyScreen;
	private String[] split;
	/**
	 * Handles to permanent pad memory, kept between calls so an image is uploaded only when a new
	 * store is requested; null means none has been requested yet or the last retry failed.
	 */
	private ImageMemory standbyScreenBuffer;
	private ImageMemory signScreenBuffer;

	public void loadImages(SigPadApi padAPI, String jarVersionNumber)
			throws UPadException {
		try {

			// A pad of none of the three models leaves the path empty, so the images are read
			// straight from /images.
			String path = "";
			if (padAPI.getPad().isModelSigma())
			{
				path = "/sigma";
			}
			else if (padAPI.getPad().isModelOmega())
			{
				path = "/omega";
			}
			else if (padAPI.getPad().isModelDelta())
			{
				path = "/delta";
			}
			
			try (InputStream bild_text = loadResource("/images" + path + "/bild_text.png")) {

				signScreen = SigPadApi.readImage(bild_text);
				try (InputStream bild_logo = loadResource("/images" + path + "/bild_logo.png")) {

					standbyScreen = SigPadApi.readImage(bild_logo);

					displayLogo(padAPI);

					// The Sigma branch redraws the sign screen into the background buffer in
					// initGUISigma, so only other models store it in advance.
					if (!padAPI.getPad().isModelSigma()) {
						// Auch Signbildschirm im Speicher ablegen
						signScreenBuffer = bufferImage(signScreenBuffer, signScreen, padAPI);
					}
				}
			}

		} catch (SigPadException | IOException e) {
			// Load errors are only logged, so later calls work with whatever images were set
			// before.
			Log.jlog.error("Fehler beim Laden der Images:", e);
		}
		Log.jlog.debug("images geladen.");
	}

	/**
	 * The leading slash makes the class lookup absolute; if that returns null, ClassPathResource
	 * throws IOException for a missing file.
	 */
	private InputStream loadResource(String resourcePath) throws IOException {
		// Falls die Resource nicht direkt gefunden wird, über den Spring-Classpath laden
		final InputStream resourceAsStream = getClass().getResourceAsStream(resourcePath);
		if (resourceAsStream != null) {
			return resourceAsStream;
		}
		Resource resource = new ClassPathResource(resourcePath);
		return resource.getInputStream();
	}

	public void displayLogo(SigPadApi padAPI) throws UPadException {
		try {
			if (padAPI.getPad().isModelSigma()) {
				padAPI.setImage(0, 0, standbyScreen,
						ImageMemory.requestBackgroundBuffer(padAPI));
				padAPI.setImageFromStore(ImageMemory.requestBackgroundBuffer(padAPI));
			} else {
				// The returned handle is stored even when it is null, so the next call requests
				// fresh memory.
				standbyScreenBuffer = displayStoredImage(standbyScreenBuffer, standbyScreen, padAPI);
			}
		} catch (Exception e) {
			Log.jlog.error(e);
			throw UPadException.PAD_ERROR_EX;
		}
	}

	public void displayCode(SigPadApi padAPI, String code)
			throws UPadException {
		// Both lines are non-empty, so the font size is halved: 20/2 = 10 on Sigma, 50/2 = 25
		// otherwise.
		String codetext = "Pairingcode\n     " + code;
		try {
			if (padAPI.getPad().isModelSigma()) {
				// Each box is filled white: 80x30 at (130,110) on Sigma, 150x60 at (250,300) on
				// other models.
				BufferedImage text = processString2Image(
						new BufferedImage(80, 30,
								BufferedImage.TYPE_3BYTE_BGR), codetext, 20,
						Color.WHITE, true);
				padAPI.setImage(130, 110, text, ImageMemory
						.requestForegroundBuffer(padAPI));
			} else {

				BufferedImage text = processString2Image(
						new BufferedImage(150, 60,
								BufferedImage.TYPE_INT_ARGB), codetext, 50,
						Color.WHITE, false);
				padAPI.setImage(250, 300, text, ImageMemory
						.requestForegroundBuffer(padAPI));
			}
		} catch (Exception e) {
			Log.jlog.error(e);
			throw UPadException.PAD_ERROR_EX;
		}
	}

	/**
	 * Retries once with a null buffer, which forces a newly requested store; if that also fails,
	 * it returns null.
	 */
	private ImageMemory displayStoredImage(ImageMemory buffer, BufferedImage image, SigPadApi padAPI) {
		try {
			buffer = tryDisplayStoredImage(buffer, image, padAPI);
		} catch (SigPadException e) {
			//
			// Fehler beim Setzen des Bildinhaltes aus dem Speicher trat
			// auf. Mit neu angefordertem Speicher erneut versuchen
			//
			try {
				buffer = tryDisplayStoredImage(null, image, padAPI);
			} catch (SigPadException e2) {
				buffer = null;
			}
		}
		return buffer;
	}

	private ImageMemory tryDisplayStoredImage(ImageMemory buffer, BufferedImage image, SigPadApi padAPI) throws SigPadException {
		// The stored image is copied into the background buffer, and that buffer is then shown.
		buffer = bufferImage(buffer, image, padAPI);
		padAPI.setImageFromStore(buffer, ImageMemory.requestBackgroundBuffer(padAPI));
		padAPI.setImageFromStore(ImageMemory.requestBackgroundBuffer(padAPI));
		return buffer;
	}

	private ImageMemory bufferImage(ImageMemory buffer, BufferedImage image, SigPadApi padAPI) throws SigPadException {
		// The image is uploaded only together with a new store, so a non-null buffer is expected
		// to still hold its image.
		if (buffer == null || isSameBufferBug()) {
			//
			// Neuen permanenten Speicher anfordern, wenn keiner vorhanden ist
			// oder Standby- und Signbild denselben Speicher belegen
			//
			buffer = ImageMemory.requestPermanentStore(padAPI);
			padAPI.setImage(0, 0, image, buffer);
		}
		return buffer;
	}

	public void initGUISigma(SigPadApi padAPI, String infostring)
			throws UPadException {
		SigPadRectangle[] hotspots;
		SigPadRectangle signingRectangle = null;
		int width = 320;
		int height = 160;
		int heightInfoBar = 7;
		int heightButtonBar = 33;
		// 160 - 7 - 33 leaves a 120-pixel-high signing area, which starts at y=45.
		int heightSignArea = height - heightInfoBar - heightButtonBar;
		try {
			hotspots = new SigPadRectangle[3];
			// A null color skips the fill, so the text is drawn over a copy of the sign screen
			// template.
			BufferedImage imageText = processString2Image(signScreen, infostring, 20, null,
					true);
			padAPI.setImage(0, 0, imageText, ImageMemory.requestBackgroundBuffer(padAPI));
			// Three 85-pixel buttons at x=12, 117 and 222 leave 20-pixel gaps between them.
			hotspots[0] = new SigPadRectangle(12, 9, 85, heightButtonBar, padAPI);
			hotspots[1] = new SigPadRectangle(117, 9, 85, heightButtonBar, padAPI);
			hotspots[2] = new SigPadRectangle(222, 9, 85, heightButtonBar, padAPI);

			signingRectangle = new SigPadRectangle(0, 45, width, heightSignArea, padAPI);

			padAPI.setImageFromStore(ImageMemory.requestBackgroundBuffer(padAPI));
			padAPI.addHotSpot(hotspots[0]);
			padAPI.addHotSpot(hotspots[1]);
			padAPI.addHotSpot(hotspots[2]);
			padAPI.setSignRect(signingRectangle);
		} catch (Exception e) {
			Log.jlog.error(e);
			throw UPadException.PAD_ERROR_EX;
		}
	}

	public void initGUIOmega(SigPadApi padAPI, String infostring)
			throws UPadException {
		int width = 640;
		int height = 480;
		initGUIGeneric(padAPI, infostring, width, height);
	}

	public void initGUIDelta(SigPadApi padAPI, String infostring)
			throws UPadException {
		int width = 1280;
		int height = 800;
		initGUIGeneric(padAPI, infostring, width, height);
	}

	private void initGUIGeneric(SigPadApi padAPI, String infostring, int width,
			int height) throws UPadException {

		SigPadRectangle[] hotspots;
		SigPadRectangle signingRectangle = null;
		// Worked for Omega at 640x480: font 40, info bar 60, button bar 80, button width 213
		// (width/3 is already integer division) and signing area 480-60-80 = 340.
		int fontSize = width / 16;
		int heightInfoBar = height / 8;
		int heightButtonBar = height / 6;
		int widthButton = Math.round(width / 3);
		int heightSignArea = height - heightInfoBar - heightButtonBar;
		try {
			signScreenBuffer = displayStoredImage(signScreenBuffer, signScreen, padAPI);
			BufferedImage text = processString2Image(
					new BufferedImage(width, heightInfoBar,
							BufferedImage.TYPE_INT_ARGB), infostring, fontSize,
					new Color(132, 132, 132), false);
			// The info bar sits at the bottom edge, at y=420 on Omega.
			padAPI.setImage(0, height - heightInfoBar, text,
					ImageMemory.requestForegroundBuffer(padAPI));

			// A failure to set the pen is ignored, and the layout setup goes on.
			try {
				padAPI.setSignaturePenWidth(3, Color.BLACK);
			} catch (STPadException e) {
				
			}
			hotspots = new SigPadRectangle[3];
			// The buttons fill the top row from x=0, 213 and 426 on Omega, and the signing
			// rectangle starts right below them.
			hotspots[0] = new SigPadRectangle(0, 0, widthButton, heightButtonBar,
					padAPI);
			hotspots[1] = new SigPadRectangle(widthButton, 0, widthButton,
					heightButtonBar, padAPI);
			hotspots[2] = new SigPadRectangle(widthButton * 2, 0, widthButton,
					heightButtonBar, padAPI);

			signingRectangle = new SigPadRectangle(0, heightButtonBar, width,
					heightSignArea, padAPI);
			padAPI.addHotSpot(hotspots[0]);
			padAPI.addHotSpot(hotspots[1]);
			padAPI.addHotSpot(hotspots[2]);
			padAPI.setSignRect(signingRectangle);

		} catch (Exception e) {
			Log.jlog.error(e);
			throw UPadException.PAD_ERROR_EX;
		}
	}

	private BufferedImage processString2Image(BufferedImage image,
			String infostring, int fontsizeRef, Color color, boolean isSigma) {

		// The drawing goes into a copy, so the signScreen template stays unchanged for later
		// calls.
		BufferedImage clone = new BufferedImage(image.getWidth(), image.getHeight(),
				image.getType());

		Graphics2D gClone = clone.createGraphics();
		gClone.drawImage(image, 0, 0, null);
		gClone.dispose();

		Graphics2D g2d = clone.createGraphics();
		if (color != null) {
			g2d.setPaint(color);
			g2d.fillRect(0, 0, clone.getWidth(), clone.getHeight());
		}
		g2d.setPaint(Color.BLACK);

		ArrayList<String> split = checkinfostring(infostring);
		// The font size shrinks with the number of lines; text with no non-empty line makes this
		// divide by zero, which the callers turn into PAD_ERROR_EX.
		int fontsize = fontsizeRef / split.size();

		g2d.setFont(new Font("Arial", Font.PLAIN, fontsize));
		FontMetrics fm = g2d.getFontMetrics();

		if (isSigma) {
			int x = 10;
			// The block is bottom-aligned 3 pixels above the lower edge, and y advances before
			// each draw, so each baseline is one line height further down.
			int y = clone.getHeight() - (fm.getHeight() * split.size()) - 3;
			for (int i = 0; i < split.size(); i++) {
				g2d.drawString(split.get(i), x,
						y += g2d.getFontMetrics().getHeight());
			}
		} else {
			int x = fontsize / 2;
			int y = 0;
			// Lines move closer by fontsizeRef/16, which is 2 pixels for an Omega info bar with
			// font 40.
			int lineheight = fontsizeRef / 16;
			for (int i = 0; i < split.size(); i++) {
				g2d.drawString(split.get(i), x,
						y += g2d.getFontMetrics().getHeight() - lineheight);
			}
		}

		g2d.dispose();

		return clone;
	}

	private ArrayList<String> checkinfostring(String infostring) {
		ArrayList<String> info = new ArrayList<String>();
		// Blank lines are dropped, so "a\n\nb" gives two lines.
		split = infostring.split("\n");

		for (int i = 0; i < split.length; i++) {
			if (!split[i].equals("")) {
				info.add(split[i]);
			}
		}
		return info;
	}

	public void setStandbyImage(SigPadApi padAPI) throws SigPadException {
		padAPI.setStandbyImage(standbyScreen);
	}

	public void showErrorMessage(SigPadApi padAPI, String text) throws SigPadException {
		// Each line gets a 30-pixel row, and blank lines still use up their row.
		padAPI.eraseDisplay();
		final String[] lines = text.split("\n");
		int y = 0;
		for (String line : lines) {
			if (line != null && line.trim().length() > 0) {
				padAPI.setText(0, y, SigPadAlign.CENTER, line);
			}
			y+=30;
		}
	}

	private boolean isSameBufferBug() {
		// Equal hash codes of both non-null handles are taken to mean the same memory, which makes
		// bufferImage request a new store.
		return standbyScreenBuffer != null && signScreenBuffer != null
				&& standbyScreenBuffer.hashCode() == signScreenBuffer.hashCode();
	}
}
