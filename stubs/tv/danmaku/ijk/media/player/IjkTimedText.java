// Stand-in for ijkplayer's timed text (subtitle) item. The stand-in player has no subtitles, so
// none is ever made; the type exists for OnTimedTextListener.
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {
}
