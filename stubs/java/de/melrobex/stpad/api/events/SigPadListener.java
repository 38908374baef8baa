// Stand-in for the pad's vendor SDK, which cannot be had here (see README).
package de.melrobex.stpad.api.events;

public interface SigPadListener {

    void errorOccurred(ErrorOccurredEvent event);

    void hotSpotAdded(HotSpotAddedEvent event);

    void hotSpotChanged(HotSpotChangedEvent event);

    void hotSpotsRemoved(HotSpotsRemovedEvent event);

    void imageAdded(ImageAddedEvent event);

    void imagesRemoved(ImagesRemovedEvent event);

    void overlayAreaChanged(OverlayAreaChangedEvent event);

    void scrollPositionChanged(ScrollPositionChangedEvent event);

    void signDataAdded(SignDataAddedEvent event);

    void signDataRemoved(SignDataRemovedEvent event);

    void standbyImageChanged(StandbyImageChangedEvent event);

    void standbyImageDisplayed(StandbyImageDisplayedEvent event);
}
