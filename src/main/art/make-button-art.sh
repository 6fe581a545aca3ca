#!/bin/sh
# Placeholder art for the controls that show an image in place of a label: one solid shape each, with the word the
# control stands for. Sizes are dp at mdpi (ImageButtons centre their image unscaled in 48dp). Needs ImageMagick.
# Run from anywhere: sh src/main/art/make-button-art.sh (writes into src/main/res/drawable).
set -e
out=$(dirname "$0")/../res/drawable
font=/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf
dark=#212121

# art NAME SHAPE FILL TEXT-COLOUR WORD
art() {
	case $2 in
	circle) size=46x46 draw="circle 22.5,22.5 22.5,0" box=42x16 ;;
	square) size=40x40 draw="roundrectangle 0,0 39,39 3,3" box=36x18 ;;
	rounded) size=44x44 draw="roundrectangle 0,0 43,43 6,6" box=40x18 ;;
	diamond) size=46x46 draw="polygon 22.5,0 45,22.5 22.5,45 0,22.5" box=26x18 ;;
	bar) size=72x28 draw="rectangle 0,0 71,27" box=66x20 ;;
	esac
	convert -size $size xc:none -fill "$3" -draw "$draw" \( -size $box -background none -fill "$4" -font $font -kerning -0.5 \
		-gravity center label:"$5" \) -gravity center -composite -strip "$out/$1.png"
}

art action_bar_map_icon_active circle white "#0D47A1" Map
art action_bar_map_icon circle "#90CAF9" "#0D47A1" Map
art action_bar_list_icon_active square white "#0D47A1" List
art action_bar_list_icon square "#90CAF9" "#0D47A1" List
art search_icon circle "#C6FF00" $dark Search
art map_options_icon bar "#FFE082" $dark Options
art directions_icon rounded "#66BB6A" $dark Route
art share_icon circle "#FF8F00" $dark Share
art action_icon_favourites diamond "#BDBDBD" $dark Fav
art action_icon_favourites_selected diamond "#FFC107" $dark Fav
art help_icon circle "#FFC107" $dark Help
art lcc_icon_info circle "#1976D2" white Info
