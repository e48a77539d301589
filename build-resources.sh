#!/usr/bin/env bash
# Run by Maven before compiling: installs Debian's aapt, android-framework-res and unzip when
# missing; unpacks the .aar libraries that Maven copied to target/aars (their classes into
# target/classes, Robolectric's own androidx.test aars into target/test-classes only); then aapt
# makes R for the app and each library, and target/app.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip
fi
out=target/generated-sources/r
mkdir -p $out target/classes target/test-classes
res=(); packages=()
for aar in target/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    classes=target/classes
    case $(basename "$aar") in
        androidx.test*) classes=target/test-classes ;;
        *) [ -d "$dir/res" ] && res+=(-S "$dir/res")
           packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)) ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d $classes
    done
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $out -F target/app.ap_
