#!/usr/bin/env bash
# Run by Maven (generate-sources). Puts the AARs' classes on the class path (runtime AARs into
# target/classes, test-only ones into target/test-classes), makes R for the app and every library
# package with aapt, and the resource APK and test_config.properties that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"

runtime=$(tr ':' '\n' <"$target/aars-runtime.txt" | sort -u)
all=$(tr ':' '\n' <"$target/aars-test.txt" | sort -u)
res_args=() packages=()

unpack() { # $1: aar, $2: classes folder
  local dir="$target/aar/$(basename "$1" .aar)-$(md5sum <<<"$1" | cut -c1-8)"
  if [[ ! -d $dir ]]; then
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qqo "$jar" -x 'META-INF/*' -d "$2"
  done
  UNPACKED=$dir
}

for aar in $all; do
  [[ -n $aar ]] || continue
  if grep -qxF "$aar" <<<"$runtime"; then
    unpack "$aar" "$target/classes"
    if [[ -d $UNPACKED/res ]] && [[ -n $(ls -A "$UNPACKED/res") ]]; then
      res_args+=(-S "$UNPACKED/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$UNPACKED/AndroidManifest.xml" | head -n 1)")
  else
    unpack "$aar" "$target/test-classes"
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

cat >"$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lannomex.owner
EOF
