meng
- Duration -
lowMin: 400.0
- Image Path -
meng.png
